/*
 * Keeps per-book reading history as one JSON map in a single file, keyed by the book id as a
 * decimal string. Every public operation reads the whole file, changes the map and writes it all
 * back, so there is no in-memory cache. A save moves its entry to the end of the map's insertion
 * order. Listing sorts by read time from newest to oldest, trims the list to 20 entries and
 * rewrites the file. A file that fails to parse is deleted and treated as empty.
 */
package com.ralnelin.free.util;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.ralnelin.free.config.AppConfig;
import com.ralnelin.free.config.Constants;
import com.ralnelin.free.domain.BookHistory;
import com.ralnelin.free.domain.BookInfo;
import com.ralnelin.free.domain.BookMenu;
import com.youngmanster.collectionlibrary.utils.FileUtils;

import java.io.File;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;

public class BookHistoryUtil {

	// 本地保存文件
	private static final String DIR_PATH = AppConfig.STORAGE_DIR + "/user/";
	private static final String LOCAL_FILE_NAME = "book_history.dat";
	// 保存阅读记录的最大个数
	private static final int recentReadNum = 20;

	/**
	 * Returns null when the file is missing, empty or unparsable, or when the id has no entry.
	 */
	public static BookHistory getBookHistory(int bookId) {
		BookHistory bookHistory = null;
		LinkedHashMap<String, BookHistory> historyMap = getLocalHistoryMapByFile();
		if (historyMap != null && historyMap.size() > 0) {
			String key = Integer.toString(bookId);
			if (historyMap.containsKey(key)) {
				bookHistory = historyMap.get(key);
			}
		}
		return bookHistory;

	}

	/**
	 * 用途：取得历史阅读记录的列表
	 */
	public static ArrayList<BookHistory> getHistoryReadList() {
		ArrayList<BookHistory> readingRecordListNew = null;
		LinkedHashMap<String, BookHistory> historyMap = getLocalHistoryMapByFile();
		if (historyMap != null && historyMap.size() > 0) {
			ArrayList<BookHistory> readingRecordList = new ArrayList<BookHistory>();
			for (String key : historyMap.keySet()) {
				// Entries without a read time are stamped with the current time in seconds before
				// sorting, so the comparator never sees null; the stamp is then written back by
				// the save below.
				if (historyMap.get(key).historyReadTime == null) {
					historyMap.get(key).historyReadTime = (System.currentTimeMillis() / 1000) + "";
				}
				readingRecordList.add(historyMap.get(key));
			}
			// Times are compared as strings, which matches numeric order only while both values
			// have the same number of digits.
			Collections.sort(readingRecordList, new RecentReadingTimeComparator());
			// With 25 entries, for example, the 20 newest are kept and the 5 oldest are dropped
			// from both the result and the file.
			if (readingRecordList.size() > recentReadNum) {
				readingRecordListNew = new ArrayList<BookHistory>();
				for (int i = 0; i < recentReadNum; i++) {
					readingRecordListNew.add(readingRecordList.get(i));
				}
			} else {
				readingRecordListNew = readingRecordList;
			}
			saveReadingRecordList(readingRecordListNew);

		}
		// Null when there is no history at all.
		return readingRecordListNew;

	}

	private static void saveReadingRecordList(ArrayList<BookHistory> readingRecordListNew) {
		// The file is deleted and each item is saved again in newest-first order. Each save
		// rereads and rewrites the file, so N items cost N full rewrites, and the stored order
		// ends up newest first.
		removeAllHistory();
		for (BookHistory item : readingRecordListNew) {
			save(item);
		}
	}

	/**
	 * 用途：返回本地缓存的历史记录
	 */
	public static LinkedHashMap<String, BookHistory> getLocalHistoryMapByFile() {
		return getHistoryMapByFile(DIR_PATH + LOCAL_FILE_NAME);
	}

	/**
	 * 用途：通过文件路径返回得到本地缓存的历史记录
	 * 
	 * @param filepath
	 */
	private static LinkedHashMap<String, BookHistory> getHistoryMapByFile(String filepath) {
		// An empty map is the default, so a missing or blank file gives an empty result; callers
		// still check for null.
		LinkedHashMap<String, BookHistory> result_data = new LinkedHashMap<String, BookHistory>();
		String data = FileUtils.ReadTxtFile(filepath);
		try {
			if (!TextUtils.isEmpty(data)) {
				Type type = new TypeToken<LinkedHashMap<String, BookHistory>>() {
				}.getType();
				Gson gson = new Gson();
				result_data = gson.fromJson(data, type);
			}
		} catch (Exception ex) {
			File file = new File(filepath);
			if (file.exists() == true) {
				file.delete();
			}
			ex.printStackTrace();
		}
		return result_data;
	}

	/**
	 * Copies the listing fields only; pagePos, percent, maxMenuId and nativeFilePath are not
	 * carried over.
	 */
	public static BookInfo getBookInfo(BookHistory bookHistory) {
		BookInfo bookInfo = new BookInfo();
		bookInfo.author = bookHistory.authorName;
		bookInfo.bookId = bookHistory.bookId;
		bookInfo.bookName = bookHistory.bookName;
		bookInfo.webface = bookHistory.imageUrl;
		bookInfo.historyMenuId = bookHistory.menuId;
		bookInfo.historyReadTime = bookHistory.historyReadTime;
		bookInfo.ftypeName = bookHistory.ftypeName;
		bookInfo.dependType = bookHistory.dependType;
		bookInfo.historyMenuName = bookHistory.menuName;
		bookInfo.newMenuId = bookHistory.newMenuId;
		bookInfo.newMenuName = bookHistory.newMenuName;
		bookInfo.wordCount = bookHistory.wordCount;
		bookInfo.commentCount = bookHistory.commentCount;
		return bookInfo;
	}

	/**
	 * Nothing is saved when bookInfo is null. bookInfo.menuInfoList must be non-null, because its
	 * size becomes maxMenuId.
	 */
	public static void saveBookHistory(BookHistory bookHistory, BookInfo bookInfo, int menuId, String menuName,
			int pagePos, String percent) {
		if (bookInfo != null) {
			bookHistory.authorName = bookInfo.author;
			bookHistory.bookId = bookInfo.bookId;
			bookHistory.bookName = bookInfo.bookName;
			bookHistory.imageUrl = bookInfo.webface;
			bookHistory.wordCount = bookInfo.wordCount;
			bookHistory.menuId = menuId;
			bookHistory.maxMenuId = bookInfo.menuInfoList.size();
			bookHistory.ftypeName = bookInfo.ftypeName;
			bookHistory.nativeFilePath = bookInfo.nativeFilePath;
			bookHistory.dependType = bookInfo.dependType;
			bookHistory.menuName = menuName;
			// Whole seconds stored as a string, the same format the comparator orders.
			bookHistory.historyReadTime = (System.currentTimeMillis() / 1000) + "";
			bookHistory.percent = percent;
			bookHistory.commentCount = bookInfo.commentCount;
			bookHistory.pagePos = pagePos;
			save(bookHistory);
		}
	}

	/**
	 * 用途：保存一条阅读记录
	 */
	private static void save(BookHistory bookHistory) {
		LinkedHashMap<String, BookHistory> historyMap = getLocalHistoryMapByFile();
		if (historyMap == null || historyMap.size() <= 0) {
			historyMap = new LinkedHashMap<String, BookHistory>();
		}
		// 保存到本地文件
		String key = Integer.toString(bookHistory.bookId);
		// Removing first puts the re-added key at the end of the insertion order; put alone would
		// keep its old position.
		if (historyMap.containsKey(key)) {
			historyMap.remove(key);
		}
		historyMap.put(key, bookHistory);
		Type type = new TypeToken<LinkedHashMap<String, BookHistory>>() {
		}.getType();
		String jsonStr = new GsonBuilder().create().toJson(historyMap, type);
		FileUtils.WriterTxtFile(DIR_PATH, LOCAL_FILE_NAME, jsonStr, false);
	}

	/**
	 * 根据章节列表获取本地缓存的情况
	 * 
	 * @param bookId
	 *            图书ID
	 * @param bookMenuList
	 *            章节列表
	 */
	public static List<BookMenu> getBookMenuWithContentCacheList(String bookId, List<BookMenu> bookMenuList) {
		// 检查是否缓存
		for (BookMenu menuItem : bookMenuList) {
			// Checks for the cached chapter file at the book content directory plus bookId, "/",
			// menuId and ".t", for example "12/3.t" for book 12, chapter 3. The passed list is
			// changed in place and returned.
			if (FileUtils.checkFileExists(Constants.EXTRA_BOOK_CONTENT + bookId + "/" + menuItem.menuId
					+ ".t")) {
				menuItem.isCache = true;
			} else {
				menuItem.isCache = false;
			}
		}
		return bookMenuList;
	}

	/**
	 * 按阅读时间从新到旧对历史阅读记录进行排序
	 */
	private static class RecentReadingTimeComparator implements Comparator<Object> {
		@Override
		public int compare(Object o1, Object o2) {
			BookHistory history1 = (BookHistory) o1;
			BookHistory history2 = (BookHistory) o2;
			// The arguments are swapped so that later times sort first.
			return history2.historyReadTime.compareTo(history1.historyReadTime);
		}
	}

	/**
	 * Returns true only when the id was present and the file was rewritten without it.
	 */
	public static boolean removeBookId(int bookId) {
		boolean result = false;
		LinkedHashMap<String, BookHistory> historyMap = getLocalHistoryMapByFile();
		if (historyMap != null && historyMap.size() > 0) {
			// 保存到本地文件
			String key = Integer.toString(bookId);
			if (historyMap.containsKey(key)) {
				historyMap.remove(key);
				Type type = new TypeToken<LinkedHashMap<String, BookHistory>>() {
				}.getType();
				String jsonStr = new GsonBuilder().create().toJson(historyMap, type);
				FileUtils.WriterTxtFile(DIR_PATH, LOCAL_FILE_NAME, jsonStr, false);
				result = true;
			}
			return result;
		} else {
			return false;
		}
	}

	public static boolean removeAllHistory() {
		return deleteSDFile(DIR_PATH + LOCAL_FILE_NAME);
	}

	/**
	 * An empty path returns false; true only when the file existed and was deleted.
	 */
	public static boolean deleteSDFile(String filePath) {
		boolean result = false;
		if (!filePath.equals("")) {
			File fileToDelete = new File(filePath);
			if (fileToDelete.exists() && fileToDelete.delete()) {
				result = true;
			}
		}
		return result;
	}
}
