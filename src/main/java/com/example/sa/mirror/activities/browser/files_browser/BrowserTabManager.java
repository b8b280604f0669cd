/*
 * Keeps the process-wide list of browser tabs and which one is current, and saves both across
 * restarts as two small files in the app's private files directory: a CSV with one tab UUID per
 * row, and a text file holding the current tab's UUID. The constructor rebuilds tabs from those
 * files. createTab, removeTab and setCurrentTab change the list under the instance lock, rewrite
 * the matching file and then fire OnTabChangeListener callbacks. BrowserEventsListener
 * subscriptions sit on the current tab only, and the manager keeps its own list of them so
 * setCurrentTab can move them to each newly selected tab.
 */
package com.example.sa.mirror.activities.browser.files_browser;

import android.content.Context;
import android.util.Log;

import com.example.sa.mirror.activities.browser.files_browser.event.BrowserEventsListener;
import com.example.sa.mirror.activities.browser.files_browser.event.EventNotificationHelper;
import com.google.common.io.Files;
import com.opencsv.CSVReader;
import com.opencsv.CSVWriter;

import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;

import javax.annotation.Nullable;

public class BrowserTabManager {

    private static final String TAB_ID_LIST_FILE_NAME = "tab_list";
    private static final String CURRENT_TAB_UUID_FILE_NAME = "current_tab_uuid";
    /**
     * Single shared instance. init always replaces it with a fresh one that reloads from disk,
     * while getInstance creates it only on first use.
     */
    private static BrowserTabManager instance;
    private final List<BrowserTab> tabList = new ArrayList<>();
    /**
     * Listeners registered through subscribe(BrowserEventsListener). Each one is also subscribed
     * to currentTab, and setCurrentTab uses this list to move them onto the new tab.
     */
    private final List<BrowserEventsListener> eventListeners = new ArrayList<>();
    private  final List<OnTabChangeListener> tabChangeListeners  = new ArrayList<>();
    private final  Context context;
    private BrowserTabImpl currentTab;

    /**
     * Replaces any existing instance, so a second call re-reads the saved tabs into new tab
     * objects rather than reusing the old ones.
     */
    public static void init(Context context) {
        instance = new BrowserTabManager(context);
    }

    /**
     * The context passed here is used only when no instance exists yet; later calls ignore it.
     */
    public static BrowserTabManager getInstance(Context context) {
        if (instance == null) {
            instance = new BrowserTabManager(context);
        }
        return instance;
    }
    private static void logger(String message, @Nullable Exception ex) {
        Log.e("BrowserTabManager", message, ex);
    }

    private BrowserTabManager(Context context) {
        this.context = context;
        loadTabList();
    }

    /**
     * The current UUID is read before the list so each rebuilt tab can be checked against it as it
     * is added. Example: saved rows A, B, C with current B make B current; if the current file is
     * empty or names no saved tab, C, the last one, becomes current.
     */
    private void loadTabList() {
        synchronized (this) {
            String uuid = getSavedCurrentTabUUID();
            List<String> savedTabUUIDs = getSavedTabUUIDs();
            for (String tabUUID : savedTabUUIDs) {
                BrowserTabImpl browserTab = new BrowserTabImpl(context, tabUUID);
                tabList.add(browserTab);
                if (tabUUID.equals(uuid)) {
                    setCurrentTab(browserTab);
                }
            }
            // With no saved tabs a fresh tab is created, which also writes both files.
            if (tabList.isEmpty()) {
                createTab();
            } else if(currentTab == null){
                setCurrentTab(tabList.size()-1);
            }
        }
    }

    public List<BrowserTab> getTabList() {
        synchronized (this) {
            return tabList;
        }
    }

    public int getTabCount() {
        if (tabList == null) {
            return 0;
        }
        synchronized (this) {
            return tabList.size();
        }
    }

    /**
     * Appends a blank tab, saves the list and announces it with shouldOpenNewTab true before
     * making it current, so listeners get onTabAdded before onTabChanged.
     */
    public final void createTab() {
        synchronized (this) {
            BrowserTabImpl browserTab = new BrowserTabImpl(context);
            Log.e("createTab1", "createTab: "+browserTab);
            tabList.add(browserTab);

            saveTabs();
            EventNotificationHelper.notifyPublicListeners(
                    tabChangeListeners,
                    (listener) -> listener.onTabAdded(browserTab, true));
            setCurrentTab(browserTab);
        }
    }

    /**
     * The new tab is appended and saved, loads url when one is given, is announced with
     * shouldOpenNewTab false, and becomes current only when shouldSetCurrent is true.
     */
    public final void createTab(String url, boolean shouldSetCurrent) {
        synchronized (this) {
            BrowserTabImpl browserTab = new BrowserTabImpl(context);
            tabList.add(browserTab);
            Log.e("createTab2", "createTab: "+browserTab);
            saveTabs();

            if (url != null) {
                browserTab.load(url);
            }

            EventNotificationHelper.notifyPublicListeners(
                    tabChangeListeners,
                    new EventNotificationHelper.ListenerNotifier<OnTabChangeListener>() {
                        @Override
                        public void notify(OnTabChangeListener listener) {
                            listener.onTabAdded(browserTab, false);
                        }
                    });

            if (shouldSetCurrent) {
                setCurrentTab(browserTab);
            }
        }
    }
    /**
     * Returns early when the tab is already current, so a repeated selection writes no file and
     * sends no onTabChanged. On the first selection currentTab is null and there is nothing to
     * move, because subscribe(BrowserEventsListener) records listeners only once a current tab
     * exists.
     */
    private void setCurrentTab(BrowserTabImpl browserTab) {
        synchronized (this) {

            if (currentTab != null) {
                if (currentTab.equals(browserTab)) {
                    return;
                }

                // Move the event subscriptions from the old tab to the new one
                for (BrowserEventsListener eventListener : eventListeners) {
                    currentTab.unsubscribe(eventListener);
                    browserTab.subscribe(eventListener);
                }

                // removeTab destroys a tab before choosing the next current one, and removing the
                // last tab leaves currentTab on the destroyed tab, so getScreenshot is called only
                // on a tab that is still alive.
                if (!currentTab.isDestroyed()) {
                    currentTab.getScreenshot();
                }
            }

            // The field is assigned before saving because saveCurrentTabUUID reads currentTab's
            // UUID.
            currentTab = browserTab;
            saveCurrentTabUUID();
            EventNotificationHelper.notifyPublicListeners(
                    tabChangeListeners,
                    (listener) -> listener.onTabChanged(currentTab));
        }
    }

    /**
     * Out-of-range positions, and any position while the list is empty, are ignored without
     * notice.
     */
    public void setCurrentTab(int position) {
        if (tabList == null || tabList.size() <= 0 || position <= -1 || position >= tabList.size()) {
            return;
        }
        synchronized (this) {
            setCurrentTab((BrowserTabImpl) tabList.get(position));
        }
    }

    public BrowserTab getCurrentTab() {
        synchronized (this) {
            return currentTab;
        }
    }

    public int getCurrentTabIndex() {
        synchronized (this) {
            return tabList.indexOf(currentTab);
        }
    }

    /**
     * The current index is taken before removal, because afterwards indexOf no longer finds the
     * removed tab.
     */
    public void removeTab(int index) {
        synchronized (this) {
            int currentTabIndex = getCurrentTabIndex();
            if (index >= tabList.size() || index < 0) {
                return;
            }

            BrowserTab tab = tabList.get(index);
            tabList.remove(index);
            ((BrowserTabImpl)tab).destroy();
            saveTabs();
            EventNotificationHelper.notifyPublicListeners(
                    tabChangeListeners,
                    listener -> listener.onTabRemoved(tab));

            // Only removing the current tab moves the selection: either to the tab that slid into
            // its slot or to the new last tab. Example: tabs A, B, C with C current; removing
            // index 2 gives min(1, 2) = 1, so B. Removing a non-current tab keeps currentTab,
            // though its index may drop by one.
            if (currentTabIndex == index && !tabList.isEmpty()) {
                int newIndex = Math.min(tabList.size() - 1, index);
                setCurrentTab(newIndex);
            }
        }
    }

    /**
     * With no current tab the listener is neither attached nor remembered.
     */
    public void subscribe(BrowserEventsListener listener) {
        synchronized (this) {
            if(currentTab!=null) {
                currentTab.subscribe(listener);
                eventListeners.add(listener);
            }
        }
    }

    public void subscribe(OnTabChangeListener listener) {
        if (listener == null) {
            throw new IllegalArgumentException("OnTabChangeListener cannot be null");
        }

        synchronized (this) {
            tabChangeListeners.add(listener);
        }
    }


    /**
     * Reverses subscribe(BrowserEventsListener), detaching from the current tab and from the
     * remembered list.
     */
    public void unsubscribe(BrowserEventsListener listener) {
        synchronized (this) {
            currentTab.unsubscribe(listener);
            eventListeners.remove(listener);
        }
    }

    public void unsubscribe(OnTabChangeListener listener) {
        synchronized (this) {
            tabChangeListeners.remove(listener);
        }
    }

    /**
     * Reads the CSV written by saveTabs and keeps the first column of each row in file order. A
     * new or empty file gives an empty list, and a read error is logged and returns whatever UUIDs
     * were read up to that point.
     */
    private List<String> getSavedTabUUIDs() {
        List<String> uuids = new ArrayList<>();
        try {
            File file = getTabUuidListFile();
            CSVReader csvReader = null;
            try {
                csvReader = new CSVReader(new FileReader(file));
                String[] nextRecord = csvReader.readNext();
                while (nextRecord != null) {
                    uuids.add(nextRecord[0]);
                    nextRecord = csvReader.readNext();
                }
            } finally {
                if (csvReader != null) {
                    csvReader.close();
                }
            }
        } catch (IOException e) {
            logger("Could not read the file", e);
        }
        return uuids;
    }

    /**
     * Rewrites the whole file with one single-column row per tab UUID in list order. The lock is
     * reentrant, so taking it again inside callers' synchronized blocks is allowed.
     */
    private void saveTabs() {
        try {
            File file = getTabUuidListFile();
            CSVWriter csvWriter = new CSVWriter(new FileWriter(file));
            synchronized (this) {
                for (BrowserTab tab : tabList) {
                    csvWriter.writeNext(new String[] {
                            ((BrowserTabImpl)tab).getUuid()
                    });
                }
            }
            csvWriter.close();
        } catch (IOException e) {
            logger("Could not write to the file", e);
        }
    }

    private String getSavedCurrentTabUUID() {
        String currentTabUuid = null;
        try {
            File file = getCurrentTabUuidFile();
            // readFirstLine returns null for an empty file, which is the case on first run because
            // getRegularFile creates the file empty; null then matches no tab in loadTabList.
            currentTabUuid = Files.asCharSource(file, Charset.defaultCharset()).readFirstLine();
        } catch (IOException e) {
            logger("Could not read the file", e);
        }
        return currentTabUuid;
    }

    /**
     * Overwrites the file with only the current tab's UUID on one line.
     */
    private void saveCurrentTabUUID() {
        try {
            File file = getCurrentTabUuidFile();
            PrintWriter printWriter = new PrintWriter(file);
            printWriter.println(currentTab.getUuid());
            printWriter.close();
        } catch (IOException e) {
            logger("Could not write to the file", e);
        }
    }

    private File getCurrentTabUuidFile() throws IOException {
        return getRegularFile(CURRENT_TAB_UUID_FILE_NAME);
    }

    private File getTabUuidListFile() throws IOException {
        return getRegularFile(TAB_ID_LIST_FILE_NAME);
    }

    /**
     * Creates the file empty when absent, so readers never meet a missing file. An existing path
     * that is not a regular file, such as a directory, raises IOException, which each caller logs.
     */
    private File getRegularFile(String fileName) throws IOException {
        File file = new File(context.getFilesDir(), fileName);
        boolean newFileCreated = file.createNewFile();
        if (!newFileCreated && !file.isFile()) {
            throw new IOException(fileName + " is not a regular file");
        }
        return file;
    }

    /**
     * Each callback is triggered from inside the manager's synchronized blocks, after the change
     * has been written to disk.
     */
    public interface OnTabChangeListener {
        void onTabRemoved(BrowserTab tab);
        void onTabAdded(BrowserTab tab, boolean shouldOpenNewTab);
        void onTabChanged(BrowserTab tab);
    }

}
