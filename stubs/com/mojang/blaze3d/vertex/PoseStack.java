// Stand-in for Minecraft's PoseStack (host game, not rebuilt here): world rendering is camera-relative.
package com.mojang.blaze3d.vertex;

public class PoseStack {
}
