/*
 * Wraps a File and lazily loads its bytes, name and content hash, caching each in a field once
 * computed so later calls reuse it. The hash is taken over readContent, so asking for it first
 * also loads the bytes.
 */
package app.file;

import app.file.digest.ContentHasher;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

public class FileContent {

	private File file;
	private byte[] content;
	private String fileName;
	private String contentHash;

	public FileContent(File file) {
		this.file = file;
	}

	/**
	 * With a null or missing file this returns null and tries again on the next call; otherwise it
	 * reads once and caches the bytes.
	 */
	public byte[] readContent() throws IOException {
		if (content == null && file != null && file.exists()) {
			// try read content
			InputStream in = null;
			ByteArrayOutputStream os = null;
			try {
				int data = -1;
				in = new FileInputStream(file);
				os = new ByteArrayOutputStream();
				while ((data = in.read()) != -1) {
					os.write(data);
				}
				content = os.toByteArray();
			} finally {
				if (os != null) {
					os.close();
				}
				if (in != null) {
					in.close();
				}
			}
		}
		return content;
	}

	public String getFileName() {
		if (fileName == null && file != null && file.exists()) {
			// get file name
			fileName = file.getName();
		}
		return fileName;
	}

	public String getContentHash() throws IOException {
		if (contentHash == null) {
			// A missing file passes null to ContentHasher.hash.
			contentHash = ContentHasher.hash(readContent());
		}
		return contentHash;
	}

}
