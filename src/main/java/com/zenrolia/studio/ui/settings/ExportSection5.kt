/*
 * Builds the export block of the settings screen from one ExportSettings value: a
 * SettingsScreenKt.Toggle for metadata stripping, then two SettingsScreenKt.Choice calls for the
 * HDR policy and for library history, each offered every constant of its enum. The callbacks
 * handed to those calls are SettingsLambda instances picked by number. The companion holds, for
 * each of the three fields, a label function, a change function that passes an object to
 * SettingsScreenKt.set, and a copy function that returns a WakeSettings with only that one export
 * field replaced. The three calls always run in the same order inside one branch.
 */
package com.zenrolia.studio.ui.settings

import com.zenrolia.studio.data.ExportSettings
import com.zenrolia.studio.data.HdrPolicy
import com.zenrolia.studio.data.Retention
import com.zenrolia.studio.data.WakeSettings

internal class ExportSection5(
    private val settings: ExportSettings,
) : R2.f_2<A.E_2, U.m_2, Int, D2.A_2> {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(
        group: A.E_2,
        composer: U.m_2,
        i: Int,
    ): D2.A_2 {
      // The body is skipped only when the masked bits equal 16 and B() returns true. For example,
      // i = 16 gives 16 and 0x11 = 16, so B() decides; i = 17 gives 17, so the controls are always
      // built.
      if ((i and 0x11) != 16 || !(composer as U.q_2).B()) {
        // Read once per call, so the toggle gets the value held at this moment.
        val onStrip = settings.stripMetadata
        val composerImpl = composer as U.q_2
        composerImpl.U(845848520)
        var onStrip2 = composerImpl.K()
        // A new SettingsLambda(12) is made and passed to e0 only when K() returns U.l_2.a; any
        // other value is used as the callback without being rebuilt.
        if (onStrip2 == U.l_2.a) {
          val obj = SettingsLambda(12)
          composerImpl.e0(obj)
          onStrip2 = obj
        }
        val fn = onStrip2 as R2.c_2<Boolean, D2.A_2>
        composerImpl.p(false)
        val i2 = 24
        SettingsScreenKt.Toggle(
          "export.stripMetadata",
          "Strip location / camera metadata",
          onStrip,
          null,
          false,
          fn,
          composerImpl,
          196662,
          i2
        )
        // HdrPolicy.entries lists every constant in declaration order, so the choice offers all
        // policies unfiltered and a new constant becomes a new option.
        val all = HdrPolicy.entries
        val hdr = settings.hdr
        composerImpl.U(845852848)
        var onHdr = composerImpl.K()
        if (onHdr == U.l_2.a) {
          val obj2 = SettingsLambda(13)
          composerImpl.e0(obj2)
          onHdr = obj2
        }
        val label = onHdr as R2.c_2<HdrPolicy, String>
        var onHdr2 = A.P_2.e(composerImpl, false, 845856574)
        // As with the label, SettingsLambda(14) is built only when the value read equals U.l_2.a,
        // and it is then cast to the change callback for HdrPolicy.
        if (onHdr2 == U.l_2.a) {
          val obj3 = SettingsLambda(14)
          composerImpl.e0(obj3)
          onHdr2 = obj3
        }
        val fn2 = onHdr2 as R2.c_2<HdrPolicy, D2.A_2>
        composerImpl.p(false)
        SettingsScreenKt.Choice(
          "export.hdr",
          "HDR clips",
          all,
          hdr,
          label,
          "This version of Wake renders and exports in SDR; HDR clips are converted to SDR either way.",
          fn2,
          composerImpl,
          1794102,
          0
        )
        // Retention.entries supplies every retention constant, in declaration order, as the
        // history options.
        val allHistory = Retention.entries
        val history = settings.history
        composerImpl.U(845861456)
        var onHistory = composerImpl.K()
        if (onHistory == U.l_2.a) {
          val obj4 = SettingsLambda(15)
          composerImpl.e0(obj4)
          onHistory = obj4
        }
        val historyLabel = onHistory as R2.c_2<Retention, String>
        var label2 = A.P_2.e(composerImpl, false, 845861954)
        if (label2 == U.l_2.a) {
          label2 = SettingsLambda(16)
          composerImpl.e0(label2)
        }
        val fn3 = label2 as R2.c_2<Retention, D2.A_2>
        composerImpl.p(false)
        // Unlike the HDR choice, this call passes null in the slot where the HDR call passes its
        // explanatory text.
        SettingsScreenKt.Choice(
          "export.history",
          "Keep exports library history",
          allHistory,
          history,
          historyLabel,
          null,
          fn3,
          composerImpl,
          1597494,
          32
        )
      } else {
        (composer as U.q_2).O()
      }
      return D2.A_2.a
    }

    companion object {
        /**
         * Wraps the new flag in BooleanSettingsFunction(27, b) for SettingsScreenKt.set, then
         * returns D2.A_2.a so it fits a function type that yields that value.
         */
        fun onStripMetadataChange(b: Boolean): D2.A_2 {
            SettingsScreenKt.set(BooleanSettingsFunction(27, b))
            return D2.A_2.a
        }

        /**
         * Builds a new WakeSettings through copy where only export.stripMetadata becomes b; s is
         * not modified.
         */
        fun withStripMetadata(
            b: Boolean,
            s: WakeSettings,
        ): WakeSettings = s.copy(
            export = s.export.copy(stripMetadata = b)
        )

        /**
         * Shows the enum's own label property, so changing a label changes what the HDR choice
         * displays.
         */
        fun hdrLabel(h: HdrPolicy): String = h.label

        /**
         * Same pattern as onStripMetadataChange, but the policy travels inside
         * SettingsOptionLambda(h, 16).
         */
        fun onHdrChange(h: HdrPolicy): D2.A_2 {
            SettingsScreenKt.set(SettingsOptionLambda(h, 16))
            return D2.A_2.a
        }

        fun withHdr(
            h: HdrPolicy,
            s: WakeSettings,
        ): WakeSettings = s.copy(
            export = s.export.copy(hdr = h)
        )

        fun retentionLabel(r: Retention): String = r.label

        fun onHistoryChange(r: Retention): D2.A_2 {
            SettingsScreenKt.set(SettingsOptionLambda(r, 15))
            return D2.A_2.a
        }

        /**
         * Like withHdr, this replaces only export.history and keeps every other export field from
         * s.
         */
        fun withHistory(
            r: Retention,
            s: WakeSettings,
        ): WakeSettings = s.copy(
            export = s.export.copy(history = r)
        )
    }
}
