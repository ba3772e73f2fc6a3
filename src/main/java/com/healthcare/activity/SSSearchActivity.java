/*
 * Shows and records search history for one of four categories picked by the "Type" extra (1
 * hospital, 2 doctor, 3 disease, 4 drugs, judging by the history tables used), and hands the
 * chosen search term back to the caller. initActivity reads the type. initView sets the input hint
 * and loads up to ten of the newest history strings for that type into mList and the list adapter.
 * setListener wires the delete icon, list taps and the keyboard search action. A tapped history
 * entry or a submitted query is returned through jumpActivity with the type as result code, and
 * the delete icon removes every stored row of the current type's table.
 */
package com.healthcare.activity;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.healthcare.adapter.LvSearchAdapter;
import com.healthcare.db.SearchHistoryDisease;
import com.healthcare.db.SearchHistoryDoctor;
import com.healthcare.db.SearchHistoryDrugs;
import com.healthcare.db.SearchHistoryHospital;
import com.healthcare.entity.SearchHistoryEntity;
import com.healthcare.jiankangguanli.R;
import com.healthcare.views.CB_Toast;
import com.healthcare.views.ClearEditText;

import java.util.ArrayList;
import java.util.List;

import org.litepal.crud.DataSupport;

public class SSSearchActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener,
		TextView.OnEditorActionListener {
	private ListView mListView;
	private String searchName;
	/**
	 * Strings currently shown in the list; both item taps and history deletion work on it. It
	 * stays null when no history was found, so the list shows nothing to tap.
	 */
	List<String> mList;
	private ImageView ivDelete;
	private List<SearchHistoryHospital> mHistoryHospitals;
	private List<SearchHistoryDoctor> mHistoryDoctors;
	private List<SearchHistoryDisease> mHistoryDiseases;
	private List<SearchHistoryDrugs> mHistoryDrugs;
	private List<SearchHistoryEntity> mHistoryEntities;
	private SearchHistoryEntity historyEntity;
	private LvSearchAdapter mSearchAdapter;
	/**
	 * Category from the intent, -1 when the extra is absent; with -1 no hint or history is loaded,
	 * only the general SearchHistoryEntity row is saved and the result code is -1.
	 */
	private int type;
	private ClearEditText editSearch;

	@Override
	protected void initActivity() {
		setContentView(R.layout.activity_search);
		type = getIntent().getIntExtra("Type", -1);
		initView();
		setListener();
	}

	/**
	 * Each case reads the same hospitalHistory column from a different table, newest first by "id
	 * desc" and capped at 10; with 15 stored rows, ids 15 down to 6 are shown. An empty result
	 * leaves mList and the adapter as they were.
	 */
	private void getHistoryData(int From) {
		switch (From) {
			case 1:
				mHistoryHospitals = DataSupport.select("hospitalHistory")
						.order("id desc").limit(10)
						.find(SearchHistoryHospital.class);
				if (!(mHistoryHospitals.size() == 0 || mHistoryHospitals == null)) {
					mList = new ArrayList<String>();
					for (SearchHistoryHospital hospitals : mHistoryHospitals) {
						mList.add(hospitals.getHospitalHistory());
					}
					// A fresh adapter is built over the new mList so list positions match mList
					// indexes.
					mSearchAdapter = new LvSearchAdapter(this, mList);
					mListView.setAdapter(mSearchAdapter);
				}
				break;
			case 2:
				mHistoryDoctors = DataSupport.select("hospitalHistory")
						.order("id desc").limit(10)
						.find(SearchHistoryDoctor.class);
				if (!(mHistoryDoctors.size() == 0 || mHistoryDoctors == null)) {
					mList = new ArrayList<String>();
					for (SearchHistoryDoctor doctors : mHistoryDoctors) {
						mList.add(doctors.getHospitalHistory());
					}
					mSearchAdapter = new LvSearchAdapter(this, mList);
					mListView.setAdapter(mSearchAdapter);
				}
				break;
			case 3:
				mHistoryDiseases = DataSupport.select("hospitalHistory")
						.order("id desc").limit(10)
						.find(SearchHistoryDisease.class);
				if (!(mHistoryDiseases.size() == 0 || mHistoryDiseases == null)) {
					mList = new ArrayList<String>();
					for (SearchHistoryDisease Disease : mHistoryDiseases) {
						mList.add(Disease.getHospitalHistory());
					}
					mSearchAdapter = new LvSearchAdapter(this, mList);
					mListView.setAdapter(mSearchAdapter);
				}
				break;
			case 4:
				mHistoryDrugs = DataSupport.select("hospitalHistory")
						.order("id desc").limit(10)
						.find(SearchHistoryDrugs.class);
				if (!(mHistoryDrugs.size() == 0 || mHistoryDrugs == null)) {
					mList = new ArrayList<String>();
					for (SearchHistoryDrugs Drugs : mHistoryDrugs) {
						mList.add(Drugs.getHospitalHistory());
					}
					mSearchAdapter = new LvSearchAdapter(this, mList);
					mListView.setAdapter(mSearchAdapter);
				}
				break;
		}

	}

	private void setListener() {
		ivDelete.setOnClickListener(this);
		mListView.setOnItemClickListener(this);

		editSearch.setOnEditorActionListener(this);
		// The back arrow finishes without setResult, so the caller receives a cancelled result and
		// no search term.
		findViewById(R.id.iv_title_left2).setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View view) {
						finish();
					}
				});
	}

	private void initView() {
		initTitleTwo(true);
		mListView = (ListView) findViewById(R.id.lv_activity_search);
		ivDelete = (ImageView) findViewById(R.id.iv_delete_history);
		editSearch = (ClearEditText) findViewById(R.id.search_et_search);

		// The hint and the history table are chosen together from the same type value; values
		// outside 1–4 set neither.
		switch (type) {
			case 1:
				editSearch.setHint("输入医院名称");
				getHistoryData(1);
				break;
			case 2:
				editSearch.setHint("输入医生名称");
				getHistoryData(2);
				break;
			case 3:
				editSearch.setHint("输入疾病名称");
				getHistoryData(3);
				break;
			case 4:
				editSearch.setHint("输入药品名称");
				getHistoryData(4);
				break;

		}
	}

	/**
	 * Only ivDelete is registered with this listener, so every call means "clear history":
	 * deleteAll removes all rows of the type's table and returns how many, which is printed. The
	 * in-memory lists are then emptied and the adapter is handed the emptied mList, so the screen
	 * clears without querying again.
	 */
	@Override
	public void onClick(View view) {
		switch (type) {
			case 1:
				int num1 = DataSupport.deleteAll(SearchHistoryHospital.class);
				System.out.println("涉及到的个数===" + num1);
				if (!(mHistoryDiseases == null)
						&& !(mHistoryDiseases.size() == 0)) {
					mHistoryHospitals.clear();
				}
				if (!(mList == null) && !(mList.size() == 0)) {
					mList.clear();
					mSearchAdapter.setData(true, mList);
				}
				break;
			case 2:
				int num2 = DataSupport.deleteAll(SearchHistoryDoctor.class);
				System.out.println("涉及到的个数===" + num2);
				if (!(mHistoryDoctors == null)
						&& !(mHistoryDoctors.size() == 0)) {
					mHistoryDoctors.clear();
				}
				if (!(mList == null) && !(mList.size() == 0)) {
					mList.clear();
					mSearchAdapter.setData(true, mList);
				}
				break;
			case 3:
				int num3 = DataSupport.deleteAll(SearchHistoryDisease.class);
				System.out.println("涉及到的个数===" + num3);
				if (!(mHistoryDiseases == null)
						&& !(mHistoryDiseases.size() == 0)) {
					mHistoryDiseases.clear();
				}
				if (!(mList == null) && !(mList.size() == 0)) {
					mList.clear();
					mSearchAdapter.setData(true, mList);
				}
				break;
			case 4:
				int num4 = DataSupport.deleteAll(SearchHistoryDrugs.class);
				System.out.println("涉及到的个数===" + num4);
				if (!(mHistoryDrugs == null) && !(mHistoryDrugs.size() == 0)) {
					mHistoryDrugs.clear();
				}
				if (!(mList == null) && !(mList.size() == 0)) {
					mList.clear();
					mSearchAdapter.setData(true, mList);
				}
				if (mSearchAdapter != null) {
					mSearchAdapter.setData(true, mList);
				}
				break;
		}

	}

	/**
	 * position indexes mList directly; this holds because the adapter was built from the same
	 * mList.
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		jumpActivity(mList.get(position));
	}

	/**
	 * The result code is the category type rather than a fixed OK code, so a caller must match on
	 * it; a drug search returns 4, which SSSearchMedicineActivity2 checks for.
	 */
	private void jumpActivity(String key) {
		Intent intent = new Intent();
		intent.putExtra("result", key);
		setResult(type, intent);
		finish();
	}

	/**
	 * Only the keyboard's search action is handled; any other action falls straight to the return.
	 */
	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		switch (actionId) {
			case EditorInfo.IME_ACTION_SEARCH:
				// Empty input shows a toast and keeps the screen open without saving or returning
				// anything.
				if (editSearch.getText().toString().equals("")) {
					CB_Toast.showText(this, "请输入药品名称");
					break;
				}
				searchName = v.getText().toString();

				// Each query is saved twice: once to the general SearchHistoryEntity table and
				// once to the type's own table, which getHistoryData reads. The new row has the
				// highest id, so it is listed first next time.
				historyEntity = new SearchHistoryEntity();
				historyEntity.setHospitalHistory(searchName);
				historyEntity.save();
				if (type == 1) {
					SearchHistoryHospital hospital = new SearchHistoryHospital();
					hospital.setHospitalHistory(searchName);
					hospital.save();
				} else if (type == 2) {
					SearchHistoryDoctor hospital = new SearchHistoryDoctor();
					hospital.setHospitalHistory(searchName);
					hospital.save();
				} else if (type == 3) {
					SearchHistoryDisease hospital = new SearchHistoryDisease();
					hospital.setHospitalHistory(searchName);
					hospital.save();
				} else if (type == 4) {
					SearchHistoryDrugs hospital = new SearchHistoryDrugs();
					hospital.setHospitalHistory(searchName);
					hospital.save();
				}

				jumpActivity(searchName);

				break;
		}
		// Returning false in every case leaves the event to the editor's default handling.
		return false;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
}
