// Stand-in for Baritone's custom goal process (another mod, not served here): records the goal it is asked to reach.
package baritone.api.process;

import baritone.api.pathing.goals.Goal;

public class ICustomGoalProcess {
    public Goal goal;

    public void setGoalAndPath(Goal goal) {
        this.goal = goal;
    }
}
