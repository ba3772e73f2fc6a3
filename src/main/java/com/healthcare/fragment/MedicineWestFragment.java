/*
 * Fragment whose view lookup, data loading and listener hooks are all left empty.
 */
package com.healthcare.fragment;

//中医/西医Fragment
public class MedicineWestFragment extends BaseFragment {
	

	@Override
	protected void findViewById() {
		
	}

	@Override
	protected void initData() {
		

	}

	@Override
	protected void setListener() {
		

	}

}
