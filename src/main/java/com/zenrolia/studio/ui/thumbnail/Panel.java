/*
 * Names eight panel choices, None among them, as plain constants without methods.
 */
package com.zenrolia.studio.ui.thumbnail;

enum Panel { None, Text, Sticker, Shape, Frame, Background, Image, Export }
