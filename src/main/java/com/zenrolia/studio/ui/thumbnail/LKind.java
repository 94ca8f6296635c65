/*
 * Lists four kinds, Image, Text, Sticker and Frame, as plain constants.
 */
package com.zenrolia.studio.ui.thumbnail;

enum LKind { Image, Text, Sticker, Frame }
