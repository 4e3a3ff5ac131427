/*
 * Extends News with one content String, so it has every News property plus content.
 */
package gp.web.report.model;

import java.io.Serializable;

public class NewsWithContent extends News implements Serializable {
	private static final long serialVersionUID = -2432168065669953104L;
	private String content;
	public String getContent() {
		return content;
	}
	public void setContent(String content) {
		this.content = content;
	}
}
