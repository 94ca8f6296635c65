package com.zenrolia.studio.data
