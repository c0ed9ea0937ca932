{"1":[{"category":"slider","ads_link":"http://127.0.0.1:8765/images/slide1.png"},{"category":"slider","ads_link":"http://127.0.0.1:8765/images/slide2.png"}]}
