/*
 * Reads the web service namespace and WSDL address from string resources through the application
 * instance, fresh on each call.
 */
package com.privefen.webservice;

import com.privefen.R;
import com.zenlanex.UApplication;

/**
 * WebService 的命名空间和地址，取自 res/values/strings.xml
 */
public class WebServiceSetting {

	public String getNamespace() {
		return UApplication.getInstance().getString(R.string.webservice_namespace);
	}

	public String getWsdl() {
		return UApplication.getInstance().getString(R.string.webservice_wsdl);
	}
}
