/*
 * A thread that, in mode 0, reads the leftover log file from the app cache directory, deletes it
 * and passes each line to IMSSdk.transferLogRecord. For any other mode, run falls through the
 * switch and does nothing. The no-argument constructor fixes the mode at 0, and the named
 * constructor lets the caller choose it.
 */
package account;

import android.text.TextUtils;

import cn.com.brivotia.mobile.android.IMSSdk;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;

// Mode 0 re-sends log records left in the cache file. (The other modes were okio's timeout
// watchdog loops; the served OkHttp runs its own.)
public final class BackgroundWorker extends Thread {

	public final int mode;

	public BackgroundWorker() {
		super();
		mode = 0;
	}

	public BackgroundWorker(String name, int mode) {
		super(name);
		this.mode = mode;
	}

	@Override
	public final void run() {
		switch (mode) {
			case 0:
				// Neither constructor passes a Runnable, so this call does nothing before the file
				// work starts.
				super.run();
				try {
					ArrayList<String> records = new ArrayList();
					File file = new File(IMSSdk.mContext.getCacheDir(), "IMSSDK_LOG_REMAINING.txt");
					if (file.exists()) {
						BufferedReader reader = new BufferedReader(new FileReader(file));
						while (true) {
							String line = reader.readLine();
							// Reading stops at end of file or at the first blank line, so any
							// records after a blank line are not re-sent.
							if (TextUtils.isEmpty(line)) {
								break;
							}
							records.add(line);
						}
						reader.close();
						// The file is removed before the records are sent again.
						file.delete();
						for (String record : records) {
							IMSSdk.transferLogRecord(record);
						}
						return;
					}
					return;
				} catch (FileNotFoundException e2) {
					e2.printStackTrace();
					return;
				} catch (IOException e3) {
					e3.printStackTrace();
					return;
				}
		}
	}
}
