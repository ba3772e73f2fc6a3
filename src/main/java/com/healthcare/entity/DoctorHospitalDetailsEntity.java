package com.healthcare.entity;

/**
 * 医院详情科室医生实体
 */
public class DoctorHospitalDetailsEntity {
}
