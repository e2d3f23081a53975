package obvatia.bl.applicationaccess.webX;

import obvatia.bl.PersistentObject;

/**
 * The licence information of a web dialog. The server hands it out: the web client's code creates none
 * (WebXReadOnlyCodeValidator checks it).
 */
public class WebXDTODialogInfo extends PersistentObject {
}
