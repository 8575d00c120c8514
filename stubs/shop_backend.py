#!/usr/bin/env python3
"""Stand-in for the shop's REST backend, which these machines lack (not the real server).

Serves the four calls the app makes under /api/rest/ on 127.0.0.1, from a seed file, and really
applies cart changes to the cart it holds in memory:
  GET cart, PUT cart (form: cartProductId, quantity), DELETE cart/<cartProductId>, GET products/<productId>

Usage: python3 stubs/shop_backend.py stubs/seed.json 8080
"""
import json
import sys
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer
from urllib.parse import parse_qs

PREFIX = "/api/rest/"


class Shop:
    def __init__(self, seed):
        self.store_name = seed["storeName"]
        self.products = {p["productId"]: p for p in seed["products"]}
        self.lines = list(seed["cart"])

    def line(self, cart_product_id):
        return next((l for l in self.lines if l["cartProductId"] == cart_product_id), None)

    def cart(self):
        return {"storeName": self.store_name,
                "products": [dict(self.products[l["productId"]], **l) for l in self.lines]}


class Handler(BaseHTTPRequestHandler):
    def answer(self, body):
        data = json.dumps(body).encode() if body is not None else b'{"error": "not found"}'
        self.send_response(200 if body is not None else 404)
        self.send_header("Content-Type", "application/json; charset=utf-8")
        self.send_header("Content-Length", str(len(data)))
        self.end_headers()
        self.wfile.write(data)

    def route(self):
        return self.path[len(PREFIX):].split("/") if self.path.startswith(PREFIX) else []

    def do_GET(self):
        route = self.route()
        if route == ["cart"]:
            return self.answer(shop.cart())
        if len(route) == 2 and route[0] == "products":
            return self.answer(shop.products.get(route[1]))
        self.answer(None)

    def do_PUT(self):
        form = parse_qs(self.rfile.read(int(self.headers.get("Content-Length", 0))).decode())
        line = shop.line(form.get("cartProductId", [""])[0]) if self.route() == ["cart"] else None
        if line is None:
            return self.answer(None)
        line["quantity"] = int(form["quantity"][0])
        self.answer(shop.cart())

    def do_DELETE(self):
        route = self.route()
        line = shop.line(route[1]) if len(route) == 2 and route[0] == "cart" else None
        if line is None:
            return self.answer(None)
        shop.lines.remove(line)
        self.answer(shop.cart())


if __name__ == "__main__":
    with open(sys.argv[1], encoding="utf-8") as seed_file:
        shop = Shop(json.load(seed_file))
    port = int(sys.argv[2]) if len(sys.argv) > 2 else 8080
    print(f"Shop stand-in on http://127.0.0.1:{port}{PREFIX}", flush=True)
    ThreadingHTTPServer(("127.0.0.1", port), Handler).serve_forever()
