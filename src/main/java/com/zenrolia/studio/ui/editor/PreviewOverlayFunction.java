/*
 * Captures the 23 values that the drawOverlay call needs and replays them each time invoke runs
 * with a p0.d_2 scope. Nothing is computed or cached here: invoke reads the final fields, adds the
 * scope as the last argument and returns drawOverlay's result. Every field is final, so changing
 * any input means building a new instance.
 */
package com.zenrolia.studio.ui.editor;

import U.e0_2;

import android.content.Context;

import com.zenrolia.studio.data.Clip;
import com.zenrolia.studio.data.TrackType;

public final class PreviewOverlayFunction implements R2.c_2 {
    public final Clip $clip;
    public final EditorState $editorState;
    public final Context $context;
    public final e0_2 $onCommit;
    public final e0_2 $onDelete;
    public final e0_2 $onDrag;
    public final e0_2 $onDragEnd;
    public final e0_2 $onDragStart;
    public final e0_2 $onLongPress;
    public final e0_2 $onRotate;
    public final e0_2 $onSelect;
    public final e0_2 $onTap;
    public final e0_2 $onZoom;
    public final long $position;
    public final float $scale;
    public final boolean $showGrid;
    public final boolean $snap;
    public final TrackType $trackType;
    public final float $zoom;
    public final boolean loop;
    public final boolean muted;
    public final float offsetX;
    public final float offsetY;

    /**
     * zoom, offsetX, offsetY and scale are all floats, and the nine e0_2 callbacks share one type,
     * so swapping two of them still compiles; the order here must match the forwarding order in
     * invoke.
     */
    public PreviewOverlayFunction(float zoom, boolean snap, float offsetX, float offsetY, float scale, boolean showGrid, boolean loop, long position, boolean muted, Clip clip, TrackType trackType, e0_2 onDragStart, e0_2 onDragEnd, e0_2 onTap, e0_2 onLongPress, EditorState editorState, Context context, e0_2 onDrag, e0_2 onZoom, e0_2 onRotate, e0_2 onSelect, e0_2 onDelete, e0_2 onCommit) {
        this.$zoom = zoom;
        this.$snap = snap;
        this.offsetX = offsetX;
        this.offsetY = offsetY;
        this.$scale = scale;
        this.$showGrid = showGrid;
        this.loop = loop;
        this.$position = position;
        this.muted = muted;
        this.$clip = clip;
        this.$trackType = trackType;
        this.$onDragStart = onDragStart;
        this.$onDragEnd = onDragEnd;
        this.$onTap = onTap;
        this.$onLongPress = onLongPress;
        this.$editorState = editorState;
        this.$context = context;
        this.$onDrag = onDrag;
        this.$onZoom = onZoom;
        this.$onRotate = onRotate;
        this.$onSelect = onSelect;
        this.$onDelete = onDelete;
        this.$onCommit = onCommit;
    }

    @Override
    public final Object invoke(Object obj) {
        // obj must be a p0.d_2 or the cast throws ClassCastException; the scope goes last in the
        // call.
        p0.d_2 scope = (p0.d_2) obj;
        e0_2 onSelect = this.$onSelect;
        e0_2 onDelete = this.$onDelete;
        // onSelect and onDelete are passed through locals, which is the same as reading the fields
        // directly.
        return PreviewOverlayKt.drawOverlay(this.$zoom, this.$snap, this.offsetX, this.offsetY, this.$scale, this.$showGrid, this.loop, this.$position, this.muted, this.$clip, this.$trackType, this.$onDragStart, this.$onDragEnd, this.$onTap, this.$onLongPress, this.$editorState, this.$context, this.$onDrag, this.$onZoom, this.$onRotate, onSelect, onDelete, this.$onCommit, scope);
    }
}
