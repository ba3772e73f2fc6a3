/*
 * Shows one expense record passed in through the Serializable "Entity" extra, writing its fields
 * into labelled TextViews. initActivity calls setData only when the extra is present, so a missing
 * extra leaves the layout's default texts. The title is set either way.
 */
package com.healthcare.activity;

import android.widget.TextView;

import com.healthcare.entity.HomeXiaofeiDataEntity;
import com.healthcare.jiankangguanli.R;

public class GRHomeHomeXiaofeiDetailsActivity extends BaseActivity{

	/**
	 * Set only from the Intent; setData assumes it is non-null.
	 */
	private HomeXiaofeiDataEntity mXiaofeiDataEntity;
	
	@Override
	protected void initActivity() {
		setContentView(R.layout.activity_home_xiaofei_item_details);
		mXiaofeiDataEntity = (HomeXiaofeiDataEntity) getIntent().getSerializableExtra("Entity");
		if(mXiaofeiDataEntity!=null){
			setData();
			System.out.println("数据不为空");
		}
		initTitleOne("消费详情", true, 0);
	}
	
	
	/**
	 * Most fields are written after a Chinese label by string concatenation, so a null value shows
	 * as the word null after its label. The name and payment fields are set without a label, and
	 * only the department and diagnosis fields fall back to a placeholder.
	 */
	private void setData() {
		
		((TextView) findViewById(R.id.home_xiaofei_details_biaohao)).setText("个人编号  "+mXiaofeiDataEntity.getAac001());
		((TextView) findViewById(R.id.home_xiaofei_details_shenfen)).setText("身份证号  "+mXiaofeiDataEntity.getAae135());
		((TextView) findViewById(R.id.home_xiaofei_details_riqi)).setText("报送日期  "+mXiaofeiDataEntity.getAae032());
		((TextView) findViewById(R.id.home_xiaofei_details_name)).setText(mXiaofeiDataEntity.getAac003());
		((TextView) findViewById(R.id.home_xiaofei_details_danhao)).setText("单号 "+mXiaofeiDataEntity.getAae072());
		((TextView) findViewById(R.id.home_xiaofei_details_zhifu)).setText(mXiaofeiDataEntity.getAae117());
		((TextView) findViewById(R.id.home_xiaofei_details_jisuan_riqi)).setText("结算日期  "+mXiaofeiDataEntity.getAae036());
		((TextView) findViewById(R.id.home_xiaofei_details_zhifu_riqi)).setText("支付日期  "+mXiaofeiDataEntity.getBkc406());
		((TextView) findViewById(R.id.home_xiaofei_details_money_zong)).setText("医疗费总金额  "+mXiaofeiDataEntity.getAkc264());
		((TextView) findViewById(R.id.home_xiaofei_details_money_shiji)).setText("实际报销金额  "+mXiaofeiDataEntity.getAke060());
		((TextView) findViewById(R.id.home_xiaofei_details_money_tongchou)).setText("统筹支付金额  "+mXiaofeiDataEntity.getAke039());
		((TextView) findViewById(R.id.home_xiaofei_details_money_dae)).setText("大额支付金额  "+mXiaofeiDataEntity.getAke029());
		((TextView) findViewById(R.id.home_xiaofei_details_yiliao)).setText("医疗类别  "+mXiaofeiDataEntity.getAka130());
		((TextView) findViewById(R.id.home_xiaofei_details_baoxiao)).setText("报销类型  "+mXiaofeiDataEntity.getBkc197());
		((TextView) findViewById(R.id.home_xiaofei_details_money_zhanghu)).setText("账户支付金额  "+mXiaofeiDataEntity.getAke034());
		((TextView) findViewById(R.id.home_xiaofei_details_money_xianjin)).setText("现金支付金额  "+mXiaofeiDataEntity.getBke082());
		((TextView) findViewById(R.id.home_xiaofei_details_hospital)).setText("就诊医疗机构名称  "+mXiaofeiDataEntity.getAkb021());
		String str1 = mXiaofeiDataEntity.getBkc328();
		// "".equals(...) is checked first and does not throw on null, so both an empty and a null
		// department show 暂无 instead of a value.
		if("".equals(str1) || str1 == null){
			((TextView) findViewById(R.id.home_xiaofei_details_keshi)).setText("住院科室  暂无");
		}else{
			((TextView) findViewById(R.id.home_xiaofei_details_keshi)).setText("住院科室  "+mXiaofeiDataEntity.getBkc328());
		}
		((TextView) findViewById(R.id.home_xiaofei_details_hao)).setText("住院号  "+mXiaofeiDataEntity.getAkc190());
		String str = mXiaofeiDataEntity.getBkc231();
		// Same empty-or-null rule as the department above, applied to the discharge diagnosis.
		if("".equals(str) || str==null){
			((TextView) findViewById(R.id.home_xiaofei_details_jibing)).setText("出院诊断疾病  暂无");
		}else{
			((TextView) findViewById(R.id.home_xiaofei_details_jibing)).setText("出院诊断疾病  "+mXiaofeiDataEntity.getBkc231());
		}
		((TextView) findViewById(R.id.home_xiaofei_details_ru_riqi)).setText("入院日期  "+mXiaofeiDataEntity.getBkc192());
		((TextView) findViewById(R.id.home_xiaofei_details_chu_riqi)).setText("出院日期  "+mXiaofeiDataEntity.getBkc194());
		
	}

}
