package app.ids;

/** Whether the app has an activity in the foreground; MainActivity keeps it while it runs. */
public final class AppForegroundState {
    private static final AppForegroundState INSTANCE = new AppForegroundState();

    public boolean isForeground;

    public static AppForegroundState getInstance() {
        return INSTANCE;
    }
}
