/*
 * Collects the structure data entries gathered for seed cracking and sums the bits they provide. A
 * TimeMachine for the search results sits alongside.
 */
package telvarel.seedcrackerX.cracker.storage;

import java.util.ArrayList;
import java.util.List;

/** 为反推种子收集的结构数据，以及搜索的状态。 */
public class DataStorage {
    /** 结构种子共 48 位，搜索需要把它们全部确定。 */
    public static final int STRUCTURE_SEED_BITS = 48;

    /**
     * Entries are added to this list directly, and both sums below are recomputed from it on every
     * call.
     */
    public final List<Entry> baseSeedData = new ArrayList<>();
    private final TimeMachine timeMachine = new TimeMachine();

    /** 一条结构数据及其提供的位数；lifting 表示可用于 lifting。 */
    public record Entry(double bits, boolean lifting) {}

    public double getBaseBits() {
        return baseSeedData.stream().mapToDouble(Entry::bits).sum();
    }

    public double getWantedBits() {
        return STRUCTURE_SEED_BITS;
    }

    public double getLiftingBits() {
        // For example, entries of 10, 12 and 8 bits, with the last two lifting, give 30 base bits
        // and 20 lifting bits.
        return baseSeedData.stream().filter(Entry::lifting).mapToDouble(Entry::bits).sum();
    }

    public TimeMachine getTimeMachine() {
        return timeMachine;
    }
}
