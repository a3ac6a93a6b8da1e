/*
 * Builds the emoji face catalogue once from the "face" asset and serves it to a chat input. Each
 * line maps a drawable file name to the text it stands for. Faces whose drawable resource exists
 * become ItemInfo entries, and those entries are cut into fixed-size pages for a grid. The
 * constructor runs the whole load, so getInstance hands out an already loaded catalogue.
 * insertFace and deleteFaceOrChar then edit an EditText and rebuild its emoji spans through
 * EmojiUtil after each change.
 */
package com.fenlatec.media.utils;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.util.SparseArray;
import android.widget.EditText;

import com.fenlatec.media.R;
import com.fenlatec.media.app.BaseApplication;
import com.fenlatec.media.ui.model.ItemInfo;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

public class FaceManager {

	public static final String FACE_FILE_NAME = "face.txt"; // 表情文件
	public static final int FACE_PAGE_LIMIT = 50;
	private static FaceManager mInstance = null;
	private static Context mContext = BaseApplication.appContext;
	/**
	 * Page size used by buildPage; each built page holds this many slots plus one delete button.
	 */
	public static int mEmojFacePageItems = 20; // facepage页显示emojface数

	public List<List<ItemInfo>> pageList= new ArrayList<List<ItemInfo>>();
	/**
	 * Keyed by the hashCode of the display text, so two lines whose display texts hash alike keep
	 * only the later face name. Entries are added even when no drawable is found, so getFaceCount
	 * can exceed the number of faces on the pages.
	 */
	private SparseArray<String> spanTextList = new SparseArray<>(); //表情映射集合
	private List<ItemInfo> mFaceIntroList = new ArrayList<>();  //所有表情的集合
	public List<List<ItemInfo>> getPages() {
		return mPageList;
	}
	public List<List<ItemInfo>> mPageList = new ArrayList<>();

	public int getPageCount() {
		return (mPageList == null) ? 0 : mPageList.size();
	}
	public int getFaceCount() {
		return (spanTextList == null) ? 0 : spanTextList.size();
	}

	/**
	 * Created on the first call; later calls return the same instance.
	 */
	public static FaceManager getInstance() {
		if (mInstance == null) {
			mInstance = new FaceManager();
		}
		return mInstance;
	}

	public FaceManager() {
		loadFaces();
	}

	private void loadFaces() {
		List<String> data = readFaceLines(mContext);
		if (data != null) {
			try {
			for (String s : data) {
				// Each line needs a comma, and its first field needs a dot. Otherwise split or
				// substring throws, the catch below prints the error, and all later lines and the
				// paging are skipped. A line "a.png,x" gives face name "a" and display text "x".
				String[] ss = s.split(",");
				/* ss[0]为图片的name，ss[1]为图片显示的值 */
				String faceName = ss[0].substring(0, ss[0].lastIndexOf("."));
				spanTextList.put(ss[1].hashCode(), faceName);
				int resId = mContext.getResources().getIdentifier(faceName,
						"drawable", mContext.getPackageName()); // 根据图片名称拿到这个图片的ID
				// getIdentifier returns 0 when no drawable has that name, so such lines stay out
				// of the pages.
				if (resId != 0) {
					ItemInfo intro = new ItemInfo();
					intro.setIndex(resId);
					intro.setTitle(faceName);
					intro.setSummary(ss[1]);
					mFaceIntroList.add(intro);
				}
			}
			data.clear();
			// Float division makes a partial last page count: 45 faces at 20 per page gives
			// ceil(2.25) = 3 pages.
			int pageCount = (int) Math.ceil(mFaceIntroList.size()
					/ (float) mEmojFacePageItems);
			for (int i = 0; i < pageCount; i++) {
				/* 将读取表情进行分页 */
				mPageList.add(buildPage(i));
			}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

	}

	/**
	 * Page 2 of 45 faces takes items 40 to 44 and pads with 15 empty ItemInfo slots to reach 20.
	 * It then appends the delete button, so every page has mEmojFacePageItems + 1 entries and the
	 * delete button always sits last.
	 */
	private List<ItemInfo> buildPage(int page) {
		int position = page * mEmojFacePageItems;
		int lastIndex = mEmojFacePageItems + position;

		// Clamping keeps subList within bounds on the last page.
		if (lastIndex > mFaceIntroList.size()) {
			lastIndex = mFaceIntroList.size();
		}
		List<ItemInfo> page_entities = new ArrayList<>();
		page_entities.addAll(mFaceIntroList.subList(position, lastIndex));
		if (page_entities.size() < mEmojFacePageItems) {
			for (int i = page_entities.size(); i < mEmojFacePageItems; i++) {
				page_entities.add(new ItemInfo());
			}
		}
		if (page_entities.size() == mEmojFacePageItems) {
			ItemInfo info = new ItemInfo();
			info.setIndex(R.mipmap.icon_delet);
			page_entities.add(info);
		}
		/* 这时候page_entities长度为mEmojFacePageItems + 1（含删除按钮） */
		return page_entities;
	}


	/**
	 * Reads the asset named "face" as UTF-8, one list entry per line, and returns an empty list
	 * for an empty file. It returns null if opening or reading fails, and loadFaces then builds
	 * nothing.
	 */
	public static List<String> readFaceLines(Context context) {
		List<String> data = null;
		BufferedReader in = null;
		try {
			data = new ArrayList<>();
			in = new BufferedReader(new InputStreamReader(context.getResources().getAssets().open("face"), "UTF-8"));
			String line;
			while ((line = in.readLine()) != null)
				data.add(line);
		} catch (IOException e) {
			e.printStackTrace();
			data = null;
		} finally {
			if (in != null) {
				try {
					in.close();
				} catch (IOException ignored) {
				}
			}
		}

		return data;
	}


	/**
	 * 根据face的index，获取到face的name
	 */
	public String getFaceName(int faceIndex) {
		// Returns null for an index at or past the end; a negative index throws from List.get.
		return faceIndex >= mFaceIntroList.size() ? null : mFaceIntroList
				.get(faceIndex).getTitle();
	}


	/**
	 * Wraps the face name at position in <e>...</e> and inserts it at the cursor through
	 * insertText, which applies the length limit.
	 */
	public void insertFace(EditText editText, int position,
			int tvEditChatInputMaxSize) {
		if (editText != null) {
			FaceManager faceManager = FaceManager.getInstance();
			insertText(editText,
					"<e>" + faceManager.getFaceName(position) + "</e>",
					editText.getSelectionStart(), tvEditChatInputMaxSize);
		}
	}


	/**
	 * If the character before the cursor is "]", deletes back to the last "[" before it, or only
	 * the "]" when there is none, then re-renders spans. Otherwise it deletes one character. With
	 * "ab[x]" and the cursor at 5, positions 2 to 5 go and the cursor lands at 2. A cursor at 0,
	 * or -1 with no selection, changes nothing.
	 */
	public void deleteFaceOrChar(EditText editText) {
		if (editText != null) {
			int selectionStart = editText.getSelectionStart();
			String content = editText.getText().toString();
			if (0 < selectionStart) {
				if ("]".equals(content.substring(selectionStart - 1,
						selectionStart))) {
					String contentBeforeCursor = content.substring(0,selectionStart);
					int positionStart = contentBeforeCursor.lastIndexOf("[");	// 表情的起始位置
					if (positionStart < 0) {
						positionStart = selectionStart - 1;
					}
					editText.getText().delete(positionStart, selectionStart);
					// This reduces to positionStart, where the removed text began.
					int positionEnd = selectionStart - (selectionStart -positionStart);
					refreshSpans(editText, positionEnd);
				} else {			// 仅仅退格删除一个字符
					editText.getText().delete(selectionStart - 1,
							selectionStart);
				}
			}
		}
	}

	/**
	 * Converting to a plain string drops the existing spans, so the whole text is run through
	 * EmojiUtil again before the cursor is put back.
	 */
	private void refreshSpans(EditText editText, int textIndex) {
		SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(
				editText.getText().toString());
		editText.setText(EmojiUtil.toEmojiSpannable(spannableStringBuilder, EmojiUtil.SIZE_MEDIUM));
		editText.setSelection(textIndex);
	}

	private void insertText(EditText editText, String content,
			int selectionStart, int inputLength) {
		String orginalText = editText.getText().toString();
		String leftText = orginalText.substring(0, selectionStart);
		String rightText = orginalText.substring(selectionStart);
		SpannableStringBuilder spannableStringBuilder = EmojiUtil.toEmojiSpannable(leftText
				+ content + rightText, EmojiUtil.SIZE_MEDIUM);
		/* 给edittext安排表情 */
		if (spannableStringBuilder.length() <= inputLength) {
			// A result longer than inputLength leaves the text unchanged. Otherwise the cursor
			// goes to the end of the whole text, not right after the inserted face.
			editText.setText(spannableStringBuilder);
			editText.setSelection(Math.min(spannableStringBuilder.length(),
					editText.getText().toString().length()));
		}
	}

}
