package com.SyneDor;

public class DocumentRenderer {
}
