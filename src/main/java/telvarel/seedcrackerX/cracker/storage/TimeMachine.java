/*
 * Plain holder for a seed search's results. isRunning is volatile, so a change made on one thread
 * is seen by the others.
 */
package telvarel.seedcrackerX.cracker.storage;

import java.util.ArrayList;
import java.util.List;

/** 种子搜索的结果：找到的世界种子、结构种子，以及（已知时的）柱种子。 */
public class TimeMachine {
    public volatile boolean isRunning = false;
    public final List<Long> worldSeeds = new ArrayList<>();
    public final List<Long> structureSeeds = new ArrayList<>();
    /** 未知时为 null。 */
    public List<Long> pillarSeeds = null;
}
