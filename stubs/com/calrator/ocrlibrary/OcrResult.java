// Stand-in for OcrLite's result type (the closed library OcrLite is not served): OcrEngine.detect
// returns it; nothing in the app reads one.
package com.calrator.ocrlibrary;

public class OcrResult {
}
