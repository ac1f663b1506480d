/*
 * Supplies the single shared MatchingStateChecker through SingletonProvider's lazy get.
 */
package app.ui.util.activity;

public final class ActivityStackFactory extends SingletonProvider<MatchingStateChecker> {

    @Override
    public MatchingStateChecker create() {

        return new MatchingStateChecker();
    }
}
