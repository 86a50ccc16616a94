// Stand-in for Baritone's Goal (another mod, not served here).
package baritone.api.pathing.goals;

public interface Goal {
}
