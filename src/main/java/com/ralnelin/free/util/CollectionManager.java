/*
 * Keeps the current user's book collection as a JSON array of BookInfo in a per-user file, and
 * every public method reads that file afresh through getCollectionList instead of holding it in
 * memory. refreshCollectionList merges an incoming list with the stored one and with reading
 * progress from BookHistoryUtil. setRecentReadingTime restamps one entry, and isCollection checks
 * membership. Each writer overwrites the whole file. getCacheKey picks the file name, so the user
 * UserDbUtil reports at call time decides which file is touched, and tempList is a scratch list
 * shared by the writing methods.
 */
package com.ralnelin.free.util;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ralnelin.free.config.AppConfig;
import com.ralnelin.free.db.UserDbUtil;
import com.ralnelin.free.domain.BookHistory;
import com.ralnelin.free.domain.BookInfo;
import com.youngmanster.collectionlibrary.utils.FileUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 向文件中写入收藏记录
 */
public class CollectionManager {

    /**
     * volatile so the double-checked locking in getInstance publishes a fully built instance to
     * other threads.
     */
    private static volatile CollectionManager singleton;
    private static final String SAVE_PATH = AppConfig.STORAGE_DIR + "/user/";
    private Gson gson = new Gson();
    /**
     * Scratch buffer reused by refreshCollectionList and setRecentReadingTime; each clears it
     * first, so its contents only last until the next such call.
     */
    private List<BookInfo> tempList = new ArrayList<>();

    private CollectionManager() {
    }

    public static CollectionManager getInstance() {
        if (singleton == null) {
            synchronized (CollectionManager.class) {
                if (singleton == null) {
                    singleton = new CollectionManager();
                }
            }
        }
        return singleton;
    }

    /**
     * 获取所有收藏
     */
    public List<BookInfo> getCollectionList() {
        // Returns null, not an empty list, when the file is missing or empty, so every caller must
        // check for null.
        String listStr = FileUtils.ReadTxtFile(SAVE_PATH + "/" + getCacheKey());
        List temp = null;
        if (!TextUtils.isEmpty(listStr) && !listStr.equals("")) {
            temp = gson.fromJson(listStr, new TypeToken<List<BookInfo>>() {
            }.getType());
        }
        return temp;
    }

    /**
     * 按照最近阅读时间排序
     */
    public List<BookInfo> getCollectionListByRecentReadingTime() {
        List<BookInfo> list = getCollectionList();
        if (list != null && list.size() > 0) {
            // Sorts the list just read from file, newest read time first; nothing is written back.
            Collections.sort(list, new RecentReadingTimeComparator());
        }
        return list;
    }


    /**
     * @param list 刷新收藏列表
     */
    public void refreshCollectionList(List<BookInfo> list) {
        // Three cases follow. If nothing is stored yet, the incoming list is stamped and saved
        // whole. A null list with stored data saves an empty array. Otherwise the lists are
        // merged, keeping stored read times for books already collected.
        tempList.clear();
        List<BookInfo> collectionList = getCollectionList();
        if (collectionList == null || collectionList.isEmpty()) {
            if (list == null) {
                list = new ArrayList<>();
            }
            for (int i = 0; i < list.size(); i++) {
                BookInfo tempBookInfo = list.get(i);
                // Reading progress from the history store overrides the menu fields; with no
                // history the menu id falls back to 1 and a placeholder name is used.
                BookHistory temp = BookHistoryUtil.getBookHistory(tempBookInfo.bookId);
                if (temp != null) {
                    if (temp.menuName != null && !temp.menuName.equals("")) {
                        tempBookInfo.historyMenuName = temp.menuName;
                    } else {
                        tempBookInfo.historyMenuName = "暂无阅读记录";
                    }
                    tempBookInfo.historyMenuId = temp.menuId;
                } else {
                    tempBookInfo.historyMenuName = "暂无阅读记录";
                    tempBookInfo.historyMenuId = 1;
                }

                // Read time is kept as whole seconds in a string, e.g. 1234567 ms gives "1234".
                tempBookInfo.historyReadTime = System.currentTimeMillis() / 1000 + "";
            }
            FileUtils.WriterTxtFile(SAVE_PATH, getCacheKey(), gson.toJson(list), false);
        } else {
            if (list == null) {
                // Clears the stored collection, since a null list is taken as empty here.
                FileUtils.WriterTxtFile(SAVE_PATH, getCacheKey(), gson.toJson(new ArrayList<BookInfo>()), false);
                return;
            } else {
                for (int i = 0; i < list.size(); i++) {
                    // isCollection re-reads the file on each call, so this loop reads it once per
                    // incoming book.
                    if (isCollection(list.get(i).bookId + "")) {
                        for (int j = 0; j < collectionList.size(); j++) {
                            if (list.get(i).bookId == collectionList.get(j).bookId) {
                                BookInfo tempBookInfo = list.get(i);
                                tempBookInfo.historyMenuId = collectionList.get(j).historyMenuId;
                                // Keeps the stored read time so re-syncing does not reorder books;
                                // only a stored null is replaced with the current time.
                                if (collectionList.get(j).historyReadTime == null) {
                                    tempBookInfo.historyReadTime = System.currentTimeMillis() / 1000 + "";
                                } else {
                                    tempBookInfo.historyReadTime = collectionList.get(j).historyReadTime;
                                }

                                BookHistory temp = BookHistoryUtil.getBookHistory(tempBookInfo.bookId);
                                if (temp != null) {
                                    if (temp.menuName != null && !temp.menuName.equals("")) {
                                        tempBookInfo.historyMenuName = temp.menuName;
                                    } else {
                                        tempBookInfo.historyMenuName = "暂无阅读记录";
                                    }
                                    tempBookInfo.historyMenuId = temp.menuId;
                                } else {
                                    tempBookInfo.historyMenuName = "暂无阅读记录";
                                    tempBookInfo.historyMenuId = 1;
                                }
                                tempList.add(tempBookInfo);
                                break;
                            }
                        }
                    } else {
                        // Books not yet stored are kept as they came, with defaults only for a
                        // missing read time and menu name; the menu id is left as is.
                        if (list.get(i).historyReadTime == null) {
                            list.get(i).historyReadTime = System.currentTimeMillis() / 1000 + "";
                        }
                        if (list.get(i).historyMenuName == null) {
                            list.get(i).historyMenuName = "暂无阅读记录";
                        }
                        tempList.add(list.get(i));
                    }
                }
            }
            // The file ends up holding just the books from the incoming list, in its order; stored
            // books absent from it are dropped.
            FileUtils.WriterTxtFile(SAVE_PATH, getCacheKey(), gson.toJson(tempList), false);
        }
    }


    /**
     * @param bookId 设置收藏的最近阅读时间
     */
    public void setRecentReadingTime(String bookId) {
        tempList.clear();
        List<BookInfo> collectionList = getCollectionList();
        // With nothing stored this does nothing, so an unknown bookId never creates an entry.
        if (collectionList != null) {
            for (int i = 0; i < collectionList.size(); i++) {
                BookInfo tempBookInfo = collectionList.get(i);
                // Compares string forms, so the given id must match the stored id's string form
                // exactly.
                if (TextUtils.equals(tempBookInfo.bookId + "", bookId)) {
                    tempBookInfo.historyReadTime = System.currentTimeMillis() / 1000 + "";
                }
                tempList.add(tempBookInfo);
            }
            FileUtils.WriterTxtFile(SAVE_PATH, getCacheKey(), gson.toJson(tempList), false);
        }
    }


    /**
     * @param bookId 判断是否存在收藏
     */
    public boolean isCollection(String bookId) {
        List<BookInfo> collectionList = getCollectionList();
        if (collectionList == null || collectionList.isEmpty())
            return false;
        String temp;
        for (BookInfo info : collectionList) {
            temp = info.bookId + "";
            if (temp.equals(bookId))
                return true;
        }
        return false;
    }


    //定义的比较类
    static class RecentReadingTimeComparator implements Comparator {
        @Override
        public int compare(Object o1, Object o2) {
            // Sorts descending by numeric read time: for times 100 and 200, comparing (100, 200)
            // gives 1, so the 200 entry comes first. If either time is null or not a number,
            // parsing throws NumberFormatException and -1 is returned. Anything not a pair of
            // BookHistory objects is cast to BookInfo, so the list must hold only one of those two
            // types.
            int comp = -1;
            try {
                if (o1 instanceof BookHistory && o2 instanceof BookHistory) {
                    BookHistory bookHistory1 = (BookHistory) o1;
                    BookHistory bookHistory2 = (BookHistory) o2;
                    long history1 = Long.valueOf(bookHistory1.historyReadTime);
                    long history2 = Long.valueOf(bookHistory2.historyReadTime);

                    comp = Long.compare(history2, history1);
                } else {
                    BookInfo bookInfo1 = (BookInfo) o1;
                    BookInfo bookInfo2 = (BookInfo) o2;
                    long history1 = Long.valueOf(bookInfo1.historyReadTime);
                    long history2 = Long.valueOf(bookInfo2.historyReadTime);
                    comp = Long.compare(history2, history1);
                }
            } catch (NumberFormatException e) {
                return comp;
            }
            return comp;

        }
    }

    public static String getCacheKey() {
        // The name embeds the value from UserDbUtil, as "book_collection_" + value + ".data",
        // giving each user a separate file.
        String ecryptUid = UserDbUtil.getEcryptUid();
        return "book_collection_" + ecryptUid + ".data";
    }

}
