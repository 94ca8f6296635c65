/*
 * Binds a callback and a QAction into a no-argument action. Kind 0 hands both to runSpecificAction
 * and any other kind hands them to runDeleteAction, and the result is returned unchanged.
 */
package com.zenrolia.studio.ui.editor;

import kotlin.jvm.functions.Function0;

public final class QuickActionWrapper implements Function0 {

    public final Function0 delegate;
    public final QAction action;
	public final int kind;

	public QuickActionWrapper(Function0 delegate, QAction action, int kind) {
		this.kind = kind;
		this.delegate = delegate;
		this.action = action;
	}

    @Override
	public final Object invoke() {
switch (kind) { 
 case 0: return QuickMenuKt$QuickMenu$2$1.runSpecificAction(delegate, action);
 default: return QuickMenuKt$QuickMenu$2$1.runDeleteAction(delegate, action);
 } }


}
