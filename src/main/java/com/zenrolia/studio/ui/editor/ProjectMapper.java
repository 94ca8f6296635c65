/*
 * A one-argument function over a Project that forwards its stored text and delegate to one of two
 * project mappers. Kind 0 uses the preview-overlay mapper and any other kind uses
 * EditorState.mapSelectedClip.
 */
package com.zenrolia.studio.ui.editor;

import com.zenrolia.studio.data.Project;

import kotlin.jvm.functions.Function1;

public final class ProjectMapper implements Function1 {

    public final String text;
    public final Function1 delegate;
	public final int kind;

	public ProjectMapper(int kind, String text, Function1 delegate) {
		this.kind = kind;
		this.text = text;
		this.delegate = delegate;
	}

    @Override
	public final Object invoke(Object p0) {
// The cast happens before the switch, so a non-Project argument fails for every kind.
Project project = (Project)p0;
switch (kind) { 
 case 0: return PreviewOverlayKt$PreviewOverlay$2$1$1$1.mapClipInProject(text, delegate, project);
 default: return EditorState.mapSelectedClip(text, delegate, project);
 } }


}
