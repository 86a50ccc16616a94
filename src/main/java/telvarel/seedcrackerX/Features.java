/*
 * Keeps one shared instance of each SeedFinding structure feature, so callers read placement rules
 * from these constants instead of building their own. Every instance is built once, when the class
 * loads, for MCVersion.latest(). Each one therefore follows the structure placement of that single
 * library version, whatever version the world in play has.
 */
package telvarel.seedcrackerX;

import com.seedfinding.mccore.version.MCVersion;
import com.seedfinding.mcfeature.structure.BuriedTreasure;
import com.seedfinding.mcfeature.structure.DesertPyramid;
import com.seedfinding.mcfeature.structure.EndCity;
import com.seedfinding.mcfeature.structure.Igloo;
import com.seedfinding.mcfeature.structure.JunglePyramid;
import com.seedfinding.mcfeature.structure.Monument;
import com.seedfinding.mcfeature.structure.PillagerOutpost;
import com.seedfinding.mcfeature.structure.Shipwreck;
import com.seedfinding.mcfeature.structure.SwampHut;
import com.seedfinding.mcfeature.structure.TrialChambers;

/** 指引兜底用的 SeedFinding 结构（按最新版本的生成规律）。 */
public final class Features {
    public static final EndCity END_CITY = new EndCity(MCVersion.latest());
    public static final Monument MONUMENT = new Monument(MCVersion.latest());
    public static final DesertPyramid DESERT_PYRAMID = new DesertPyramid(MCVersion.latest());
    public static final JunglePyramid JUNGLE_PYRAMID = new JunglePyramid(MCVersion.latest());
    public static final SwampHut SWAMP_HUT = new SwampHut(MCVersion.latest());
    public static final Igloo IGLOO = new Igloo(MCVersion.latest());
    public static final PillagerOutpost PILLAGER_OUTPOST = new PillagerOutpost(MCVersion.latest());
    public static final Shipwreck SHIPWRECK = new Shipwreck(MCVersion.latest());
    public static final BuriedTreasure BURIED_TREASURE = new BuriedTreasure(MCVersion.latest());
    public static final TrialChambers TRIAL_CHAMBERS = new TrialChambers(MCVersion.latest());

    /**
     * Private constructor because the class only holds constants and is never instantiated.
     */
    private Features() {}
}
