/*
 * Static read helpers over the LitePal database. Three of them load every row of one model class
 * with eager loading. The fourth filters department rows by hospital ID. Each call queries the
 * database again and hands back LitePal's list as returned.
 */
package com.healthcare.db;

import com.healthcare.entity.HomeBindJiuzhenCardEntity;
import com.healthcare.entity.NewHospitalEntity;

import java.util.List;

import org.litepal.crud.DataSupport;

/**
 * 数据库工具类
 * @ClassName: LitepalUtils
 *
 */
public class LitepalUtils {
	/**
	 * 获取医院信息
	 * @return List<HomeBindJiuzhenCardEntity>
	 */
	public static List<HomeBindJiuzhenCardEntity> getHospitals() {
		// The true argument asks LitePal for eager loading, so associated models are filled in
		// along with each row.
		return DataSupport.findAll(HomeBindJiuzhenCardEntity.class, true);
	}
	/**
	 * 获取地区信息
	 * @return List<DbAreaClass>
	 */
	public static List<DbAreaClass> getAreaInfo() {
		return DataSupport.findAll(DbAreaClass.class, true);
	}
	/**
	 * 获取医院科室信息
	 * @return List<HospitalDepartClass>
	 */
	public static List<HospitalDepartClass> getHospitalDepart(String hospitalID) {
		// The ? placeholder takes hospitalID as a bound argument; no eager flag is passed here, so
		// associations are not loaded.
		return DataSupport.where("HospitalID = ?", hospitalID).find(HospitalDepartClass.class);
	}
	/**
	 * 获取医院信息
	 * @return List<NewHospitalEntity>
	 */
	public static List<NewHospitalEntity> GetHospitalDb() {
		return DataSupport.findAll(NewHospitalEntity.class, true);
	}
}
