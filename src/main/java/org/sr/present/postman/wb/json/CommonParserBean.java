/*
 * Generic packet holder that pairs one HeaderBean with a payload of type T; both come in through
 * the constructor and can be replaced through the setters.
 */
package org.sr.present.postman.wb.json;

/**
 * 说明：对应服务器返回的数据包
 */
public class CommonParserBean<T> {
	private  HeaderBean header;
	
	private  T data;
	
	

	public CommonParserBean(HeaderBean header, T data)
	{
		this.header = header;
		this.data = data;
	}
	
	/**
	 * 获得封装在客户端数据包的有效数据
	 */
	public  T getData() {
		return data;
	}

	/**
	 * 返回数据包的头块
	 * 
	 */
	public  HeaderBean getHeader() {
		return header;
	}

	public  void setData(T data) {
		this.data = data;
	}

	public void setHeader(HeaderBean header) {
		this.header = header;
	}
	
	
	
}
