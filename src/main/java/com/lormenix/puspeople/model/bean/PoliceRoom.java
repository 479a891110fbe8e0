package com.lormenix.puspeople.model.bean;

/**
 * 警务室
 */
public class PoliceRoom {
}
