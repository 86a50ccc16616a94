// Stand-in for Minecraft's VertexConsumer (host game, not rebuilt here).
package com.mojang.blaze3d.vertex;

public interface VertexConsumer {
}
