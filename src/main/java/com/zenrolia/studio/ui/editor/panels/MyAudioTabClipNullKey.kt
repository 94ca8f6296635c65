/*
 * Returns null for any clip item, so callers get no value for that item.
 */
package com.zenrolia.studio.ui.editor.panels

private class MyAudioTabClipNullKey : (Any) -> Any? {
    override fun invoke(it: Any): Any? = null
}
