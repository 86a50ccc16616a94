// Stand-in for Minecraft's LevelHeightAccessor (host game, not rebuilt here).
package net.minecraft.world.level;

/**
 * The game's interface adds defaults like isOutsideBuildHeight.
 */
public interface LevelHeightAccessor {
    int getMinY();

    int getHeight();

    static LevelHeightAccessor create(int minY, int height) {
        return new LevelHeightAccessor() {
            @Override
            public int getMinY() {
                return minY;
            }

            @Override
            public int getHeight() {
                return height;
            }
        };
    }
}
