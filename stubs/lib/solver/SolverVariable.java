// Stand-in for ConstraintLayout's SolverVariable (constraintlayout-solver 2.0.4), whose goal
// strengths are package-private there.
package solver;

/**
 * A variable of the layout solver with its strength for each of the nine goal levels.
 */
public class SolverVariable {
    public final float[] goalStrengthVector = new float[9];
    public final String name;

    public SolverVariable(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }
}
