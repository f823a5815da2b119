// Stand-in for ConstraintLayout's SolverVariable (constraintlayout-solver 2.0.4), whose goal
// strengths are package-private there.
package solver;

/**
 * A variable of the layout solver with its strength for each of the nine goal levels.
 */
public class Variable {
    public final float[] weights = new float[9];
    public final String name;

    public Variable(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }
}
