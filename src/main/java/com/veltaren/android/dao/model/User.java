package com.veltaren.android.dao.model;

public class User {

	private Long id;
	private String title;
	private String email;

	public Long getId() {
		return id;
	}

	public String getTitle() {
		return title;
	}

	public String getEmail() {
		return email;
	}
}
