package obvatia.bl.applicationaccess.webX;

import java.io.Serializable;

/**
 * A dialog of the web client, as the menu licence knows it.
 */
public interface IWebDialog extends Serializable {
}
