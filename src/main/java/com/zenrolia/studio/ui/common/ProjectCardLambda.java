/*
 * Defers one of three composable calls until a composer and an int flag value arrive. Each
 * constructor overload fixes a variant and fills the shared first, second, flag and two int
 * fields. Variant 0 calls the slide-up function, variant 1 the clip row and variant 2 the project
 * cover box. invoke casts the untyped slots back to the types each target expects.
 */
package com.zenrolia.studio.ui.common;

import com.zenrolia.studio.data.ProjectMeta;
import com.zenrolia.studio.ui.editor.panels.ClipPanelsKt;
import com.zenrolia.studio.ui.projects.ProjectCardKt;

import g0.q_2;

public final class ProjectCardLambda implements R2.e_2 {
    public final int variant;
    public final Object second;
    public final Object first;
    public final boolean flag;
    public final int firstInt;
    public final int secondInt;

    /**
     * Variant 2 stores the ProjectMeta in second and the modifier in first, and coverBoxContent
     * receives them in that order: meta first, then modifier.
     */
    public ProjectCardLambda(ProjectMeta second, q_2 first, boolean flag, int firstInt, int secondInt) {
        this.variant = 2;
        this.second = second;
        this.first = first;
        this.flag = flag;
        this.firstInt = firstInt;
        this.secondInt = secondInt;
    }

    /**
     * Variant 1 keeps a String in first and its R2.a_2 callback in second.
     */
    public ProjectCardLambda(String first, int firstInt, boolean flag, R2.a_2 second, int secondInt) {
        this.variant = 1;
        this.first = first;
        this.firstInt = firstInt;
        this.flag = flag;
        this.second = second;
        this.secondInt = secondInt;
    }

    /**
     * Variant 0 stores the modifier in first and an R2.e_2 value in second.
     */
    public ProjectCardLambda(boolean flag, q_2 first, R2.e_2 second, int firstInt, int secondInt) {
        this.variant = 0;
        this.flag = flag;
        this.first = first;
        this.second = second;
        this.firstInt = firstInt;
        this.secondInt = secondInt;
    }

    @Override
    public final Object invoke(Object composer, Object flags) {
        // Any variant other than 0 or 1 is treated as the cover box, so second must then hold a
        // ProjectMeta or the cast throws.
        switch (this.variant) {
            case 0:
                return ComponentsKt.updateSlideUp(this.flag, (q_2) this.first, (R2.e_2) this.second, this.firstInt, this.secondInt, (U.m_2) composer, ((Number) flags).intValue());
            case 1:
                return ClipPanelsKt.recomposeClipRow((String) this.first, this.firstInt, this.flag, (R2.a_2) this.second, this.secondInt, (U.m_2) composer, ((Number) flags).intValue());
            default:
                ProjectMeta projectMeta = (ProjectMeta) this.second;
                boolean flag = this.flag;
                return ProjectCardKt.coverBoxContent(projectMeta, (q_2) this.first, flag, this.firstInt, this.secondInt, (U.m_2) composer, ((Number) flags).intValue());
        }
    }
}
