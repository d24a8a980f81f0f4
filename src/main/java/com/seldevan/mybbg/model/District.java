package com.seldevan.mybbg.model;

/**
 * 地区信息
 * 
 */
public class District extends City {

}
