package com.quaviza.sheet;

enum LoadState{
	TODO,
	PARSING,
	DONE;
}
