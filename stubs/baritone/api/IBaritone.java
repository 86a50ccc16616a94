// Stand-in for Baritone's IBaritone (another mod, not served here).
package baritone.api;

import baritone.api.behavior.IPathingBehavior;
import baritone.api.process.ICustomGoalProcess;
import baritone.api.process.IMineProcess;

public class IBaritone {
    private final IMineProcess mineProcess = new IMineProcess();
    private final ICustomGoalProcess customGoalProcess = new ICustomGoalProcess();
    private final IPathingBehavior pathingBehavior = new IPathingBehavior(mineProcess, customGoalProcess);

    public IMineProcess getMineProcess() {
        return mineProcess;
    }

    public ICustomGoalProcess getCustomGoalProcess() {
        return customGoalProcess;
    }

    public IPathingBehavior getPathingBehavior() {
        return pathingBehavior;
    }
}
