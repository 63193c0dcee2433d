package listener;

/** Told which app the user chose in FileChooseDialog: "wps", "office", "downWps", "downOffice" or "". */
public interface OpenListener {
    void openWith(String app);
}
