/*
 * Declares no fields or methods, so instances carry only their type.
 */
package com.pellarix.parent.entity;

public class StudentHonorMenuBean {
}
