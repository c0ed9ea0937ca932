/*
 * Lists the request kinds that each handler's sendRequest compares against to choose its work.
 */
package zalsaria.app.liveholyshrines.API;

public enum RequestType {
    GET_SLIDER_IMAGES,
    GET_FOOTER_TEXT,
    GET_VITAMIO_DATA,
    GET_MEDIA_DATA,
    GET_WRITEUPS_DATA,
    GET_QURAN_DATA,
    GET_VERSION,
    POST_FEEDBACK,
    GET_CONTACTS;
}
