/*
 * Wraps one captured state object into a no-argument action that calls one of nine ExportScreenKt
 * functions chosen by switching_field. It passes the state to that function and returns its
 * result. One class serves all these actions, so the selector given at construction alone decides
 * which function runs.
 */
package com.zenrolia.studio.ui.export;

import U.e0_2;

public final class ExportScreenAction implements R2.Function0 {
    public final e0_2 state;
    public final int switching_field;

    public ExportScreenAction(int i, e0_2 state) {
        this.switching_field = i;
        this.state = state;
    }

    @Override // R2.Function0
    public final Object invoke() {
        // Cases 0 to 7 are explicit, and 8 or any unlisted value runs toggleOption.
        switch (this.switching_field) {
            case 0:
                return ExportScreenKt.toggleFlag(this.state);
            case 1:
                return ExportScreenKt.exportOverflowMenu(this.state);
            case 2:
                return ExportScreenKt.resetState(this.state);
            case 3:
                return ExportScreenKt.onHelpClick(this.state);
            case 4:
                return ExportScreenKt.exportScreenContent(this.state);
            case 5:
                return ExportScreenKt.startExport(this.state);
            case 6:
                return ExportScreenKt.onExportDismissed(this.state);
            case 7:
                return ExportScreenKt.exportScreenHost(this.state);
            default:
                return ExportScreenKt.toggleOption(this.state);
        }
    }
}
