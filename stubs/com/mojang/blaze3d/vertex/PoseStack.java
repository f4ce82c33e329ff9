// Stand-in for Mojang's com.mojang.blaze3d.vertex.PoseStack (SRG names): a stack of 2D translations and scales (no
// renderer), applied by GuiGraphics to what it records.
package com.mojang.blaze3d.vertex;

import java.util.ArrayDeque;
import java.util.Deque;

public class PoseStack {
    private final Deque<float[]> poses = new ArrayDeque<>();

    public PoseStack() {
        poses.push(new float[] {0, 0, 1, 1});
    }

    public void m_85836_() {
        poses.push(poses.peek().clone());
    }

    public void m_85849_() {
        poses.pop();
    }

    public void m_252880_(float x, float y, float z) {
        float[] pose = poses.peek();
        pose[0] += x * pose[2];
        pose[1] += y * pose[3];
    }

    public void m_85841_(float x, float y, float z) {
        float[] pose = poses.peek();
        pose[2] *= x;
        pose[3] *= y;
    }

    /** The screen point of (x, y) under the current pose. */
    public String apply(float x, float y) {
        float[] pose = poses.peek();
        return String.format("(%.1f, %.1f) x%.2f", pose[0] + x * pose[2], pose[1] + y * pose[3], pose[2]);
    }
}
