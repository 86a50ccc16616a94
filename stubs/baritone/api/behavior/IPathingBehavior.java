// Stand-in for Baritone's pathing behaviour (another mod, not served here): cancelling ends every process.
package baritone.api.behavior;

import baritone.api.process.ICustomGoalProcess;
import baritone.api.process.IMineProcess;

public class IPathingBehavior {
    private final IMineProcess mineProcess;
    private final ICustomGoalProcess customGoalProcess;

    public IPathingBehavior(IMineProcess mineProcess, ICustomGoalProcess customGoalProcess) {
        this.mineProcess = mineProcess;
        this.customGoalProcess = customGoalProcess;
    }

    public boolean cancelEverything() {
        mineProcess.cancel();
        customGoalProcess.goal = null;
        return true;
    }
}
