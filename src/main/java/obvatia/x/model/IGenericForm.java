package obvatia.x.model;

import obvatia.bl.applicationaccess.webX.IWebDialog;

import java.io.Serializable;

/**
 * A form of the web client: the values of a screen.
 */
public interface IGenericForm extends Serializable {

	/**
	 * @return the dialog whose menu licence applies to the form
	 */
	IWebDialog getLicenseDialogCode();
}
