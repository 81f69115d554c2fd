package com.pritato.kyp.dbEntity;

import com.pritato.kyp.db.EntityBase;
import com.lidroid.xutils.db.annotation.Column;
import com.lidroid.xutils.db.annotation.Table;

/**
 * A version of the app: the installed one as UpdateWork records it, or the newest one the version
 * server reports.
 */
@Table(name = "versioninfo")
public class VersionInfo extends EntityBase {
	@Column(column = "version")
	private String version;
	@Column(column = "versioncode")
	private int versionCode;
	@Column(column = "content")
	private String content;
	@Column(column = "url")
	private String url;

	public void setVersion(String version) {
		this.version = version;
	}

	public int getVersionCode() {
		return versionCode;
	}

	public void setVersionCode(int versionCode) {
		this.versionCode = versionCode;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}
}
