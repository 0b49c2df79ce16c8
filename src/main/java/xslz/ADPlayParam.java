/*
 * Plain holder pairing an integer ad type with a callback code string.
 */
package xslz;

class ADPlayParam
{
    public int adType;
    public String callbackCode;
}
