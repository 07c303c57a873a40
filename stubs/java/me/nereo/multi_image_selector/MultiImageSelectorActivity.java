// Stand-in for the multi-image-selector library's MultiImageSelectorActivity (the device's image
// picker is not rebuilt): only the members this app calls.
package me.nereo.multi_image_selector;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.SparseBooleanArray;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Locale;

/**
 * Lists the image files (jpg, jpeg, png, gif, bmp, webp) of one folder, by name: the folder named by
 * the System property luoluo.images.dir, else the app's files dir. Paths passed in
 * EXTRA_DEFAULT_SELECTED_LIST are listed too and, in MODE_MULTI, start checked. In MODE_SINGLE a tap
 * returns that image; in MODE_MULTI taps check up to EXTRA_SELECT_COUNT images (default 9) and "完成" returns
 * them. The result is RESULT_OK with the absolute paths in EXTRA_RESULT; no camera is offered.
 */
public class MultiImageSelectorActivity extends Activity {

	/**
	 * This stub never reads this extra, unlike the library, which shows a camera entry in its grid
	 * when it is true, its default.
	 */
	public static final String EXTRA_SHOW_CAMERA = "show_camera";
	public static final String EXTRA_SELECT_COUNT = "max_select_count";
	public static final String EXTRA_SELECT_MODE = "select_count_mode";
	public static final String EXTRA_DEFAULT_SELECTED_LIST = "default_list";
	public static final String EXTRA_RESULT = "select_result";
	public static final int MODE_SINGLE = 0;
	public static final int MODE_MULTI = 1;

	private static final String[] IMAGE_SUFFIXES = { ".jpg", ".jpeg", ".png", ".gif", ".bmp", ".webp" };

	private final ArrayList<String> paths = new ArrayList<String>();
	private ListView listView;
	private Button doneButton;
	private int maxCount;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent intent = getIntent();
		int mode = intent.getIntExtra(EXTRA_SELECT_MODE, MODE_MULTI);
		maxCount = intent.getIntExtra(EXTRA_SELECT_COUNT, 9);
		ArrayList<String> selected = intent.getStringArrayListExtra(EXTRA_DEFAULT_SELECTED_LIST);
		if (selected != null) {
			paths.addAll(selected);
		}
		// The library queries the device's media store for images and shows them as a grid of
		// thumbnails; this stub reads one folder only and lists file names.
		String dir = System.getProperty("luoluo.images.dir");
		File[] files = (dir != null ? new File(dir) : getFilesDir()).listFiles();
		if (files != null) {
			Arrays.sort(files);
			for (File file : files) {
				if (file.isFile() && isImage(file.getName()) && !paths.contains(file.getAbsolutePath())) {
					paths.add(file.getAbsolutePath());
				}
			}
		}
		ArrayList<String> names = new ArrayList<String>();
		for (String path : paths) {
			names.add(new File(path).getName());
		}

		LinearLayout root = new LinearLayout(this);
		root.setOrientation(LinearLayout.VERTICAL);
		doneButton = new Button(this);
		listView = new ListView(this);
		root.addView(doneButton);
		root.addView(listView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
		setContentView(root);

		if (mode == MODE_SINGLE) {
			doneButton.setVisibility(View.GONE);
			listView.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, names));
			listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					ArrayList<String> result = new ArrayList<String>();
					result.add(paths.get(position));
					finishWith(result);
				}
			});
			return;
		}
		listView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
		listView.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_multiple_choice, names));
		if (selected != null) {
			for (int i = 0; i < selected.size() && i < maxCount; i++) {
				listView.setItemChecked(paths.indexOf(selected.get(i)), true);
			}
		}
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				if (listView.getCheckedItemCount() > maxCount) {
					listView.setItemChecked(position, false);
					Toast.makeText(MultiImageSelectorActivity.this, "最多选择" + maxCount + "张", Toast.LENGTH_SHORT).show();
				}
				showCount();
			}
		});
		doneButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ArrayList<String> result = new ArrayList<String>();
				SparseBooleanArray checked = listView.getCheckedItemPositions();
				for (int i = 0; i < paths.size(); i++) {
					if (checked.get(i)) {
						result.add(paths.get(i));
					}
				}
				finishWith(result);
			}
		});
		showCount();
	}

	private void showCount() {
		doneButton.setText("完成(" + listView.getCheckedItemCount() + "/" + maxCount + ")");
	}

	private void finishWith(ArrayList<String> result) {
		Intent data = new Intent();
		data.putStringArrayListExtra(EXTRA_RESULT, result);
		setResult(RESULT_OK, data);
		finish();
	}

	private static boolean isImage(String name) {
		String lower = name.toLowerCase(Locale.US);
		for (String suffix : IMAGE_SUFFIXES) {
			if (lower.endsWith(suffix)) {
				return true;
			}
		}
		return false;
	}
}
